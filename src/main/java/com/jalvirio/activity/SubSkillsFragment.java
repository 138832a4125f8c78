package com.jalvirio.activity;

/**
 * 分类页中一个子分类的一页，取法同AllSkillsFragment，只是子分类不为0
 */
public class SubSkillsFragment extends AllSkillsFragment {
}
