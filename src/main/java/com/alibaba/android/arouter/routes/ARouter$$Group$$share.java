/*
 * Adds one activity route to the map it is given: the path /share/ShareActivity leads to
 * ShareActivity in group share, the group name that ARouter$$Root$$app maps to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obbeza.m_share.activity.ShareActivity;

import java.util.Map;

/**
 * Route table for the "share" group, in the form of ARouter$$Group$$main.
 */
public class ARouter$$Group$$share implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/share/ShareActivity", RouteMeta.build(RouteType.ACTIVITY, ShareActivity.class, "/share/shareactivity", "share", null, -1, -2147483648));
  }
}
