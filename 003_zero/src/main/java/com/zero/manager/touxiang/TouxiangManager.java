package com.zero.manager.touxiang;

import com.zero.main.BaseManager;

/** Registered by ZeroMain; the game calls no method of it yet. */
public class TouxiangManager extends BaseManager {
}
