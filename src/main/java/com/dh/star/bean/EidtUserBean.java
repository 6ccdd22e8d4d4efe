package com.dh.star.bean;

/**
 * @ClassName: EidtUserBean
 * @Description:用户中心，修改用户信息
 */
public class EidtUserBean {
}
