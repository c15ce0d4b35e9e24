/*
 * Immutable question-and-answer pair parsed from a JSON object, read through getters and marked
 * Serializable.
 */
package cn.jaldanor.android.wuxi.domain;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 常见问题（问与答）
 */
public class Question implements Serializable {
	private static final long serialVersionUID = 1L;
	private int orderId;
	private String ques;
	private String answer;

	public Question(JSONObject jObject) {
		Integer order = jObject.getInteger("orderId");
		// A missing orderId becomes 0; assigning the null Integer straight to the int field would
		// throw on unboxing.
		this.orderId = order == null ? 0 : order;
		this.ques = jObject.getString("ques");
		this.answer = jObject.getString("answer");
	}
	public int getOrderId() {
		return orderId;
	}
	public String getQues() {
		return ques;
	}
	public String getAnswer() {
		return answer;
	}
}
