/*
 * Declares an empty class with no fields, methods or behavior.
 */
package cn.com.welrafen.model.entity;

public class ForceUpdate {
}
