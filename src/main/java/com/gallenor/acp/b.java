package com.gallenor.acp;

import java.util.List;

/**
 * Answer to a permission request: a() when every permission is granted, a(denied) with the
 * permissions still denied otherwise.
 */
public interface b {
    void a();

    void a(List<String> permissions);
}
