/*
 * Wraps a raw class and its type arguments as a ParameterizedType, so code can describe a generic
 * type at runtime without an owner type.
 */
package cn.com.welrafen.utils.generic;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class rawType;
    private final Type[] actualTypeArguments;

    public ParameterizedTypeImpl(final Class rawType,
                                 final Type[] actualTypeArguments) {
        this.rawType = rawType;
        // Null becomes an empty array, so getActualTypeArguments never returns null.
        this.actualTypeArguments = actualTypeArguments == null ? new Type[]{}
                : actualTypeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return actualTypeArguments;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
