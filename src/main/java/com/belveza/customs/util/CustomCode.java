/*
 * Maps four-digit customs codes to TypeEnum constants, and those constants to Chinese display
 * names. getTypeEnumByCode does a linear search over values(), comparing each constant's code
 * string; customs then switches on the constant to pick its name. Chaining the two turns a code
 * string into a name, but an unknown code yields null from the first step, so callers must check
 * for null before passing the result to customs.
 */
package com.belveza.customs.util;

public class CustomCode {

	/**
	 * Each constant carries its own code string; all codes are distinct, so a lookup finds at most
	 * one match.
	 */
	public static enum TypeEnum {
		ZS("0000"), BJ("0100"), TJ("0200"), SJZ("0400"), 
				TY("0500"), MZL("0600"), HT("0700"), SY("0800"), 
				DL("0900"), CC("1500"), HEB("1900"), SH("2200"), 
				NJ("2300"), HZ("2900"), NB("3100"), HF("3300"), 
				FZ("3500"), XM("3700"), NC("4000"), QD("4200"), 
				JN("4300"), ZZ("4600"), WH("4700"), CS("4900"), 
				GZ("5100"), HP("5200"), SZ("5300"), GB("5700"), 
				ST("6000"), HK("6400"), ZJ("6700"), JM("6800"),
				NN("7200"), CD("7900"), CQ("8000"), GY("8300"), 
				KM("8600"), LS("8800"), XA("9000"), WU("9400"), 
				LZ("9500"), YC("9600"), XN("9700");

		private final String value;

		private TypeEnum(String s) {
			value = s;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Returns null for an unknown code, for example "0300", which no constant carries; code itself
	 * must be non-null because equals is called on it.
	 */
	public static TypeEnum getTypeEnumByCode(String code) {
		for (TypeEnum typeEnum : TypeEnum.values()) {
			if (code.equals(typeEnum.getValue())) {
				return typeEnum;
			}
		}
		return null;
	}
	
	/**
	 * Every current constant has a case, so the empty default is reached only by a constant
	 * without its own case; a null argument throws NullPointerException at the switch.
	 */
	public static String customs(TypeEnum code) {
		String custom_name = "";
		switch (code) {
		case ZS:
			custom_name =  "海关总署";
			break;
		case BJ:
			custom_name =  "北京关区";
			break;
		case TJ:
			custom_name =  "天津关区";
			break;
		case SJZ:
			custom_name =  "石家庄区";
			break;
		case TY:
			custom_name =  "太原海关";
			break;
		case MZL:
			custom_name =  "满洲里关";
			break;
		case HT:
			custom_name =  "呼特关区";
			break;
		case SY:
			custom_name =  "沈阳关区";
			break;
		case DL:
			custom_name =  "大连海关";
			break;
		case CC:
			custom_name =  "长春关区";
			break;
		case HEB:
			custom_name =  "哈尔滨区";
			break;
		case SH:
			custom_name =  "上海海关";
			break;
		case NJ:
			custom_name =  "南京海关";
			break;
		case HZ:
			custom_name =  "杭州关区";
			break;
		case NB:
			custom_name =  "宁波关区";
			break;
		case HF:
			custom_name =  "合肥海关";
			break;
		case FZ:
			custom_name =  "福州关区";
			break;
		case XM:
			custom_name =  "厦门关区";
			break;
		case NC:
			custom_name =  "南昌关区";
			break;
		case QD:
			custom_name =  "青岛海关";
			break;
		case JN:
			custom_name =  "济南海关";
			break;
		case ZZ:
			custom_name =  "郑州关区";
			break;
		case WH:
			custom_name =  "武汉海关";
			break;
		case CS:
			custom_name =  "长沙关区";
			break;
		case GZ:
			custom_name =  "广州海关";
			break;
		case HP:
			custom_name =  "黄埔关区";
			break;
		case SZ:
			custom_name =  "深圳海关";
			break;
		case GB:
			custom_name =  "拱北关区";
			break;
		case ST:
			custom_name =  "汕头海关";
			break;
		case HK:
			custom_name =  "海口关区";
			break;
		case ZJ:
			custom_name =  "湛江关区";
			break;
		case JM:
			custom_name =  "江门关区";
			break;
		case NN:
			custom_name =  "南宁关区";
			break;
		case CD:
			custom_name =  "成都关区";
			break;
		case CQ:
			custom_name =  "重庆关区";
			break;
		case GY:
			custom_name =  "贵阳海关";
			break;
		case KM:
			custom_name =  "昆明关区";
			break;
		case LS:
			custom_name =  "拉萨海关";
			break;
		case XA:
			custom_name =  "西安关区";
			break;
		case WU:
			custom_name =  "乌关区";
			break;
		case LZ:
			custom_name =  "兰州关区";
			break;
		case YC:
			custom_name =  "银川海关";
			break;
		case XN:
			custom_name =  "西宁关区";
			break;
		default:
			custom_name = "";
		}
		return custom_name;
	}
	
}
