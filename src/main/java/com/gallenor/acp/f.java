package com.gallenor.acp;

/**
 * A permission answer that also hears c() just before the system asks the user, and b() instead
 * of a(denied) when a permission is denied for good (the system will not ask again).
 */
public interface f extends b {
    void b();

    void c();
}
