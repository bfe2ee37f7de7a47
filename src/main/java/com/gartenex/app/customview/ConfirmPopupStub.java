/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.gartenex.app.customview;

class ConfirmPopupStub {

}
