/*
 * Describes one third-party SDK: its name, implementation class, created instance, enabled flag,
 * and a tag list that subclasses turn into flags in refreshState.
 */
package com.welvaren.sdk.third.base;

import com.welvaren.sdk.util.SdkLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SdkInfo {
	public String name;
	public String className;
	public Object impl;
	public volatile boolean enabled;
	
	private final List tags;
	
	public SdkInfo(String name, String cls, boolean enable) {
		this.name = name;
		this.className = cls;
		this.enabled   = enable;
		this.tags      = new ArrayList();
	}
	
	public void addTags(String... tag){
		if(tags != null){
			tags.addAll(Arrays.asList(tag));
		}
	}
	
	/**
	 * Matches ignoring case and skips empty tags, so "FUNCEVENT" matches "funcEvent", and a null
	 * tag gives false.
	 */
	public boolean hasTag(String tag){
		if(tag != null){
			for(String t : (List<String>) tags){
				if(!SdkLog.isEmpty(t) && t.equalsIgnoreCase(tag))
					return true;
			}
		}
		return false;
	}
	
	public abstract void refreshState();
}
