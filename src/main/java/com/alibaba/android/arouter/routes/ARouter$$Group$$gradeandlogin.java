/*
 * Fills the route map passed to loadInto with the six activities of the gradeandlogin group. Each
 * entry is keyed by its route path, so a navigation to that path can find its activity class.
 * ARouter$$Root$$app maps the name gradeandlogin to this class. A put with a key already in the
 * map replaces the earlier entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obbeza.m_gradeandlogin.main.ForgetPwdActivity;
import com.obbeza.m_gradeandlogin.main.ForgetPwdConfirmActivity;
import com.obbeza.m_gradeandlogin.main.GradeActivity;
import com.obbeza.m_gradeandlogin.main.RegisterActivity;
import com.obbeza.m_gradeandlogin.main.RegsterSuccessActivity;
import com.obbeza.m_gradeandlogin.main.UserLoginActivity;

import java.util.Map;

/**
 * Route table for the "gradeandlogin" group, in the form of ARouter$$Group$$main.
 */
public class ARouter$$Group$$gradeandlogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the path's mixed case, while the third argument is its lower-case form. The
    // first segment of each path must equal the group argument and the name that
    // ARouter$$Root$$app registers for this class.
    atlas.put("/gradeandlogin/ForgetPwdActivity", RouteMeta.build(RouteType.ACTIVITY, ForgetPwdActivity.class, "/gradeandlogin/forgetpwdactivity", "gradeandlogin", null, -1, -2147483648));
    atlas.put("/gradeandlogin/ForgetPwdConfirmActivity", RouteMeta.build(RouteType.ACTIVITY, ForgetPwdConfirmActivity.class, "/gradeandlogin/forgetpwdconfirmactivity", "gradeandlogin", null, -1, -2147483648));
    atlas.put("/gradeandlogin/GradeActivity", RouteMeta.build(RouteType.ACTIVITY, GradeActivity.class, "/gradeandlogin/gradeactivity", "gradeandlogin", null, -1, -2147483648));
    atlas.put("/gradeandlogin/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/gradeandlogin/registeractivity", "gradeandlogin", null, -1, -2147483648));
    // The class name is used as written, so callers must spell the path Regster exactly.
    atlas.put("/gradeandlogin/RegsterSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, RegsterSuccessActivity.class, "/gradeandlogin/regstersuccessactivity", "gradeandlogin", null, -1, -2147483648));
    atlas.put("/gradeandlogin/UserLoginActivity", RouteMeta.build(RouteType.ACTIVITY, UserLoginActivity.class, "/gradeandlogin/userloginactivity", "gradeandlogin", null, -1, -2147483648));
  }
}
