// Stand-in: Fresco 0.8.1 calls this framework interface, which SDK 35's framework no longer has.
package com.android.internal.util;

public interface Predicate<T> { boolean apply(T t); }
