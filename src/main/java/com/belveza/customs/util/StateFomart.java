/*
 * Converts customs status labels to StateEnum constants, and constants to the short status shown
 * to users. getStateEnumByCode looks for the constant whose label equals the given text. State
 * then maps each constant to display text, and several internal stages share the same text.
 */
package com.belveza.customs.util;

public class StateFomart {
	// 状态编号转换
	public static StateEnum getStateEnumByCode(String code) {
		for (StateEnum stateEnum : StateEnum.values()) {
			// Compares against the label, not the constant name; no match returns null, and a null
			// code throws NullPointerException.
			if (code.equals(stateEnum.getValue())) {
				return stateEnum;
			}
		}

		return null;
	}

	// 报关状态编号解释
	/**
	 * @param state
	 *            状态编号
	 * @return 状态解释
	 */
	public static String State(StateEnum state) {

		String status = "";
		// A null state throws NullPointerException here.
		switch (state) {
		case ACCEPT:
			// 直属海关接单
			status = "待处理";
			break;
		case FIRST_AUDIT:
			// 直属海关初审
			status = "审批中";
			break;
		case REVIEW:
			// 直属海关复核
			status = "审批中";
			break;
		case ISSUE:
			// 直属海关签发
			status = "审批中";
			break;
		case DATA_AUDIT:
			// 直属海关数据维护审批
			status = "审批中";
			break;
		case DATA_OPERATE:
			// 直属海关数据维护操作
			status = "审批中";
			break;
		case ENTRY:
			// 直属海关录入
			status = "退回(不予受理、补充材料、补正、终止、应企业申请撤回)";
			break;
		case RETURN:
			// 退单
			status = "退回(不予受理、补充材料、补正、终止、应企业申请撤回)";
			break;
		case SIGNED:
			// 签发
			status = "签发";
			break;
		case ABOLISHED:
			// 废止
			status = "废止";
			break;

		default:
			break;
		}

		return status;

	}

	public enum StateEnum {
		ACCEPT("直属海关接单"), FIRST_AUDIT("直属海关初审"), REVIEW("直属海关复核"), ISSUE(
				"直属海关签发"), DATA_AUDIT("直属海关数据维护审批"), DATA_OPERATE(
				"直属海关数据维护操作"), ENTRY("直属海关录入"), RETURN("退单"), SIGNED("签发"), ABOLISHED(
				"废止");
		private final String value;

		private StateEnum(String value) {

			this.value = value;

		}

		public String getValue() {

			return value;

		}

	}
}
