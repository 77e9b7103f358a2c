package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root route table: the group table of each path's first segment, which ARouter loads on the
 * first navigation into that group.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("gradeandlogin", ARouter$$Group$$gradeandlogin.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("share", ARouter$$Group$$share.class);
    routes.put("updateversion", ARouter$$Group$$updateversion.class);
  }
}
