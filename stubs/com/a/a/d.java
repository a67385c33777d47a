/*
 * Stand-in for the on-screen message library (see com.a.a.c): the kinds of message.
 */
package com.a.a;

public enum d {
    SUCCESS
}
