/*
 * Stand-in for com.jacob.activeX.ActiveXComponent of the JACOB Java-COM bridge. Construction
 * succeeds and only records the program id (Word.Application, Excel.Application, an Internet
 * Explorer clsid); no COM host exists on this machine, so every property read/write and invoke
 * throws ComFailException (see Dispatch). release() returns at once: there is no COM object to
 * free.
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public class ActiveXComponent extends Dispatch {
	public ActiveXComponent(String progId) {
		super(progId);
	}

	public Dispatch getObject() {
		return this;
	}

	public Variant getProperty(String name) {
		return Dispatch.get(this, name);
	}

	public void setProperty(String name, Variant value) {
		Dispatch.put(this, name, value);
	}

	public Variant invoke(String name, Variant[] args) {
		return Dispatch.call(this, name, (Object[]) args);
	}

	public void release() {
	}
}
