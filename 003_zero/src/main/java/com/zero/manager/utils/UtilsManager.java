package com.zero.manager.utils;

import com.zero.main.BaseManager;

/** Registered by ZeroMain; the game calls no method of it yet. */
public class UtilsManager extends BaseManager {
}
