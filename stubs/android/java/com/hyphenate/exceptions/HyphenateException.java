// Stand-in for the Hyphenate chat SDK (see EMClient): the error of a failed call.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(int errorCode, String description) {
        super(errorCode + " " + description);
    }
}
