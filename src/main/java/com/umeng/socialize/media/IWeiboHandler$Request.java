/*
 * Declares a callback interface whose one abstract method receives a request object.
 */
package com.umeng.socialize.media;

public abstract interface IWeiboHandler$Request {
    public abstract void a(com.umeng.socialize.f.c.a baseRequest);
}
