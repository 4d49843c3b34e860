/*
 * Abstract, memberless generic type, usable only as a supertype over T.
 */
package com.taltato.weather.net;

public abstract class ApiResult<T> {
}
