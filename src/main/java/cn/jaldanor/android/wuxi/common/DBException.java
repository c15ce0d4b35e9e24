/*
 * A checked exception with the usual constructors; the Exception-taking one keeps only the
 * message, not the cause.
 */
package cn.jaldanor.android.wuxi.common;

public class DBException extends Exception {

	private static final long serialVersionUID = -8084564202522488076L;
	
	public DBException(){
		super();
	}

	public DBException(String msg){
		super(msg);
	}
	
	public DBException(Exception e){
		super(e.getMessage());
	}
	
	public DBException(String msg, Throwable throwable) {
        super(msg, throwable);
	}
}
