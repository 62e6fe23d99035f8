/* Stand-in for Umeng's push SDK: one push message. */
package com.umeng.message.entity;

public class UMessage {
	public int builder_id;
	public String title;
	public String text;
}
