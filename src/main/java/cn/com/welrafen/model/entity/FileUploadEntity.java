/*
 * Holds a file name and the address returned after an upload, with plain accessors and a readable
 * toString.
 */
package cn.com.welrafen.model.entity;

public class FileUploadEntity {
    private String fileName;
    private String photoBig;//上传后的图片地址

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPhotoBig() {
        return photoBig;
    }

    public void setPhotoBig(String photoBig) {
        this.photoBig = photoBig;
    }

    /**
     * Wraps each value in single quotes, so a null field prints as 'null', the same as that
     * literal text would.
     */
    @Override
    public String toString() {
        return "FileUploadEntity{" +
                "fileName='" + fileName + '\'' +
                ", photoBig='" + photoBig + '\'' +
                '}';
    }
}
