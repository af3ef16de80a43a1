/*
 * Contract for enums that expose an integer code and message text.
 */
package com.valdanix.xihu.common.enums;

public interface IEnum {
	 Integer getCode();
	 String getMessage();
}
