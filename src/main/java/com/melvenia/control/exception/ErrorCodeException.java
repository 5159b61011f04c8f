/*
 * Exception that carries an integer error code beside the usual message and cause; the code is set
 * separately through setErrorCode because no constructor takes it.
 */
package com.melvenia.control.exception;

/**
 * 携带错误码的异常
 */
public class ErrorCodeException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 until setErrorCode is called, since none of the four constructors assign it.
     */
    private int errorCode;
    
    public ErrorCodeException() {
        super();
    }

    public ErrorCodeException(String detailMessage) {
        super(detailMessage);
    }

    public ErrorCodeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ErrorCodeException(Throwable throwable) {
        super(throwable);
    }
    
    public void setErrorCode(int errorCode){
        this.errorCode = errorCode;
    }
    
    public int getErrorCode(){
        return this.errorCode;
    }

}
