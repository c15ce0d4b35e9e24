package cn.jaldanor.android.wuxi.domain;

public class LatticeIcon {
	/**
	 * Two resource ids tied to one code. The constructor takes the local id first and then the out
	 * id, so swapping the arguments would swap the icons.
	 */
	private int resId_local;
	private int resId_out;
	private String code;

	/**
	 * The no-argument constructor leaves both ids at 0 and the code null.
	 */
	public LatticeIcon(){
		
	}
	public LatticeIcon(int resId_local,int resId_out,String code) {
		this.resId_local = resId_local;
		this.resId_out = resId_out;
		this.code = code;
	}

	/**
	 * @return the resId_local
	 */
	public int getResId_local() {
		return resId_local;
	}

	/**
	 * @param resId_local
	 *            the resId_local to set
	 */
	public void setResId_local(int resId_local) {
		this.resId_local = resId_local;
	}

	/**
	 * @return the resId_out
	 */
	public int getResId_out() {
		return resId_out;
	}

	/**
	 * @param resId_out
	 *            the resId_out to set
	 */
	public void setResId_out(int resId_out) {
		this.resId_out = resId_out;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	
}
