package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 违章查询的地区。
 */
public class IllRegion implements Serializable {
	private static final long serialVersionUID = 1L;

}
