/*
 * Common serializable supertype extended by the entity classes; it adds no fields or behaviour.
 */
package com.belveza.customs.entity;

import java.io.Serializable;

/**
 * 所有实体的基类
 *
 */
public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
