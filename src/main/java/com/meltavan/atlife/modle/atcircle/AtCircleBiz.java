/*
 * Supplies data for the post screen: an empty post list and two label lists copied from
 * string-array resources.
 */
package com.meltavan.atlife.modle.atcircle;

import android.content.res.Resources;

import com.meltavan.atlife.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理数据业务类
 */
public class AtCircleBiz {

    // 获取帖子列表
    public List<Post> getPostList() {

        // Returns a new empty list on every call, because nothing is loaded here.
        return new ArrayList<>();
    }

    // 获取类别列表
    public List<String> getTypeList(Resources resources) {

        List<String> typeList = new ArrayList<>();
        // The resource is read on every call into a new list, so changing the result does not
        // affect later calls.
        String[] types = resources.getStringArray(R.array.type_postType);
        for (int i = 0; i < types.length; i++) {
            typeList.add(types[i]);
        }
        return typeList;
    }

    // 获取小区名称列表
    public List<String> getCommunityList(Resources resources) {

        List<String> communityList = new ArrayList<>();
        // Follows the same copy pattern as getTypeList, but reads the community resource array.
        String[] communitys = resources.getStringArray(R.array.community_postType);
        for (int i = 0; i < communitys.length; i++) {
            communityList.add(communitys[i]);
        }
        return communityList;
    }

}
