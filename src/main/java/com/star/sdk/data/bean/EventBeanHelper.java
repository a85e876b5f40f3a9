/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.star.sdk.data.bean;

public class EventBeanHelper {
}
