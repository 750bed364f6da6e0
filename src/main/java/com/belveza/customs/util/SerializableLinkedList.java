/*
 * A LinkedList marked Serializable with a fixed serialVersionUID, adding no behaviour.
 */
package com.belveza.customs.util;

import java.io.Serializable;
import java.util.LinkedList;

public class SerializableLinkedList<T> extends LinkedList<T> implements
		Serializable {

	private static final long serialVersionUID = 8977544291894965997L;

}
