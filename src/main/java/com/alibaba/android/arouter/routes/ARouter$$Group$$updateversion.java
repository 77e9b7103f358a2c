/*
 * Adds one activity route to the map it is given: /updateversion/UpdateVersionActivity leads to
 * UpdateVersionActivity in group updateversion, which ARouter$$Root$$app maps to this class. The
 * key's first segment must match that group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obbeza.m_updateversion.main.UpdateVersionActivity;

import java.util.Map;

/**
 * Route table for the "updateversion" group, in the form of ARouter$$Group$$main.
 */
public class ARouter$$Group$$updateversion implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/updateversion/UpdateVersionActivity", RouteMeta.build(RouteType.ACTIVITY, UpdateVersionActivity.class, "/updateversion/updateversionactivity", "updateversion", null, -1, -2147483648));
  }
}
