/*
 * One filter group for a car list: a type name, its option children, and whether the group allows
 * one choice or many. Both classes are Serializable, so clone can deep-copy a group, children
 * included, by writing it to a byte array and reading it back. Edits to the copy's selections
 * leave the original untouched.
 */
package cn.com.welrafen.model.entity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class CarFilterEntity implements Serializable {

    private String typeName;

    private List<Child> mChildList;

    /**
     * 是单选还是多选
     */
    private boolean isRadio;

    /**
     * This clone works without Cloneable because it never calls Object.clone. When the round trip
     * fails it returns null instead of throwing, so callers must null-check. For example, a List
     * type in mChildList that is not Serializable causes a NotSerializableException, which is an
     * IOException.
     */
    @Override
    public CarFilterEntity clone() {
        CarFilterEntity o = null;
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bout);
            out.writeObject(this);

            ByteArrayInputStream bin = new ByteArrayInputStream(bout.toByteArray());
            ObjectInputStream in = new ObjectInputStream(bin);
            o = (CarFilterEntity) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            o = null;
        }
        return o;
    }

    /**
     * isRadio stays false with this constructor.
     */
    public CarFilterEntity(String typeName, List<Child> child) {
        this.typeName = typeName;
        this.mChildList = child;
    }

    public CarFilterEntity(String typeName, List<Child> child, boolean isRadio) {
        this.typeName = typeName;
        this.mChildList = child;
        this.isRadio = isRadio;
    }

    public CarFilterEntity() {
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Returns the live list, so changes through it alter this group; use clone for an independent
     * copy.
     */
    public List<Child> getmChildList() {
        return mChildList;
    }

    public void setmChildList(List<Child> mChildList) {
        this.mChildList = mChildList;
    }

    public boolean isRadio() {
        return isRadio;
    }

    public void setRadio(boolean radio) {
        isRadio = radio;
    }

    /**
     * One selectable option. parentFlag, typeValue and typeSign are opaque strings here, and
     * isSelect starts false.
     */
    public static class Child implements Serializable {
        private String parentFlag;
        private String typeValue;
        private String typeSign;

        public String getParentFlag() {
            return parentFlag;
        }

        public void setParentFlag(String parentFlag) {
            this.parentFlag = parentFlag;
        }

        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getTypeValue() {
            return typeValue;
        }

        public Child() {
        }

        public Child(String parentFlag, String typeValue, String typeSign) {
            this.parentFlag = parentFlag;
            this.typeValue = typeValue;
            this.typeSign = typeSign;
        }

        public Child(String parentFlag, String typeValue, String typeSign, boolean isSelect) {
            this.parentFlag = parentFlag;
            this.typeValue = typeValue;
            this.typeSign = typeSign;
            this.isSelect = isSelect;
        }

        public void setTypeValue(String typeValue) {
            this.typeValue = typeValue;
        }

        public String getTypeSign() {
            return typeSign;
        }

        public void setTypeSign(String typeSign) {
            this.typeSign = typeSign;
        }
    }
}
