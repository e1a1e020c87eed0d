/*
 * Holds a result made of an update time and a list of image groups, each with a network path, a
 * list of path and capture-type entries, and a separate list that can also carry a Uri. Only the
 * nested image classes implement Parcelable, so one group can be passed between Android components
 * in an Intent or Bundle, but the outer result cannot. Each group writes its location and then its
 * two typed lists, and reads them back in that same order. Each element class writes and reads its
 * own fields.
 */
package cn.com.welrafen.model.json;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder with no Parcelable support; both fields stay null until their setters are called.
 */
public class ValiDateTheCarHistoryInfoResultJson {
    private String updateTime;//更新拍照证件照的时间
    private List<ImageInfosBean> imageInfos;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<ImageInfosBean> getImageInfos() {
        return imageInfos;
    }

    public void setImageInfos(List<ImageInfosBean> imageInfos) {
        this.imageInfos = imageInfos;
    }

    /**
     * One image group. The Parcel layout is location, then imageResourceIds, then imageNativeList.
     * writeToParcel and the Parcel constructor must keep that order, and any new field has to go
     * into both at the same position.
     */
    public static class ImageInfosBean implements Parcelable {
        private String imageLocation;//网络路径
        private List<ImageJsonBean> imageResourceIds;//imageIds 是拼接抓拍类型和 网络路径的实体类

        /**
         * Starts as an empty list, so a newly built group can be appended to without a null check;
         * setImageNativeList can still replace it with null.
         */
        private List<ImageBean> imageNativeList = new ArrayList<>();
        public List<ImageBean> getImageNativeList() {
            return imageNativeList;
        }

        public void setImageNativeList(List<ImageBean> imageNativeList) {
            this.imageNativeList = imageNativeList;
        }

        public String getImageLocation() {
            return imageLocation;
        }

        public void setImageLocation(String imageLocation) {
            this.imageLocation = imageLocation;
        }

        public List<ImageJsonBean> getImageResourceIds() {
            return imageResourceIds;
        }

        public void setImageResourceIds(List<ImageJsonBean> imageResourceIds) {
            this.imageResourceIds = imageResourceIds;
        }

        /**
         * Lets groups be built without a Parcel, next to the protected Parcel constructor below.
         */
        public ImageInfosBean() {
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imageLocation);
            dest.writeTypedList(this.imageResourceIds);
            dest.writeTypedList(this.imageNativeList);
        }

        protected ImageInfosBean(Parcel in) {
            this.imageLocation = in.readString();
            // Each list is rebuilt through its element class's CREATOR; a list written as null
            // comes back as null, not as an empty list.
            this.imageResourceIds = in.createTypedArrayList(ImageJsonBean.CREATOR);
            this.imageNativeList = in.createTypedArrayList(ImageBean.CREATOR);
        }

        /**
         * Lets Android rebuild groups from a Parcel, including groups held in typed lists and
         * arrays.
         */
        public static final Parcelable.Creator<ImageInfosBean> CREATOR = new Parcelable.Creator<ImageInfosBean>() {
            @Override
            public ImageInfosBean createFromParcel(Parcel source) {
                return new ImageInfosBean(source);
            }

            @Override
            public ImageInfosBean[] newArray(int size) {
                return new ImageInfosBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero because no file descriptors are written.
            return 0;
        }

        /**
         * Pairs a network path with its capture type; both are written as strings, path first, and
         * read back in that order.
         */
        public static class ImageJsonBean implements Parcelable {
            private String imgUrl;//网络路径
            private String verifyType;// 抓拍类型

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getVerifyType() {
                return verifyType;
            }

            public void setVerifyType(String verifyType) {
                this.verifyType = verifyType;
            }

            public ImageJsonBean() {

            }

            /**
             * Takes capture type first and URL second, the reverse of the field order, so swapped
             * arguments silently store each value in the other field.
             */
            public ImageJsonBean(String verifyType,String imgUrl) {
                this.imgUrl = imgUrl;
                this.verifyType = verifyType;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.imgUrl);
                dest.writeString(this.verifyType);
            }

            protected ImageJsonBean(Parcel in) {
                this.imgUrl = in.readString();
                this.verifyType = in.readString();
            }

            public static final Parcelable.Creator<ImageJsonBean> CREATOR = new Parcelable.Creator<ImageJsonBean>() {
                @Override
                public ImageJsonBean createFromParcel(Parcel source) {
                    return new ImageJsonBean(source);
                }

                @Override
                public ImageJsonBean[] newArray(int size) {
                    return new ImageJsonBean[size];
                }
            };
        }


        /**
         * Same pair as ImageJsonBean but with the path field named imageUrl and an optional Uri
         * carried alongside.
         */
        public static class ImageBean implements Parcelable {
            private String imageUrl;//网络路径
            private String verifyType;// 抓拍类型
            private Uri uri;
            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imgUrl) {
                this.imageUrl = imgUrl;
            }

            public String getVerifyType() {
                return verifyType;
            }

            public void setVerifyType(String verifyType) {
                this.verifyType = verifyType;
            }

            public Uri getUri() {
                return uri;
            }

            public void setUri(Uri uri) {
                this.uri = uri;
            }

            public ImageBean() {

            }

            /**
             * Leaves uri null; the three-argument form below sets it.
             */
            public ImageBean(String verifyType,String imgUrl) {
                this.imageUrl = imgUrl;
                this.verifyType = verifyType;
            }

            public ImageBean(String verifyType,String imgUrl,Uri uri) {
                this.imageUrl = imgUrl;
                this.verifyType = verifyType;
                this.uri = uri;
            }
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.imageUrl);
                // The Uri sits between the two strings, so the Parcel constructor must read path,
                // then Uri, then type; a null Uri is written as null and read back as null.
                dest.writeParcelable(this.uri, flags);
                dest.writeString(this.verifyType);
            }

            protected ImageBean(Parcel in) {
                this.imageUrl = in.readString();
                // Uri's class loader is passed so the concrete Uri class stored in the Parcel can
                // be found when reading.
                this.uri = in.readParcelable(Uri.class.getClassLoader());
                this.verifyType = in.readString();
            }

            public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {
                @Override
                public ImageBean createFromParcel(Parcel source) {
                    return new ImageBean(source);
                }

                @Override
                public ImageBean[] newArray(int size) {
                    return new ImageBean[size];
                }
            };
        }
    }
}
