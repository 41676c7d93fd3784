/*
 * Empty class with no data; only its type can distinguish it.
 */
package com.zj.public_lib.utils.event;

public class NullEvent {
}
