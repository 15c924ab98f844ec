/*
 * One-method contract that acts on a single TAdayoCodeReset record.
 */
package com.selbelor.huayang.code.service;

import com.selbelor.huayang.code.entity.TAdayoCodeReset;

public interface CodeStrategy {
	
	public void execute(final TAdayoCodeReset t);

}
