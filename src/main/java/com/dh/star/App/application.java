/*
 * Starts xUtils and JPush after AppContext's own setup, and keeps state shared across screens in
 * plain fields with getters and setters. None of this state is saved, so in each new process it
 * starts out empty, zero or null again.
 */
package com.dh.star.App;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;

import com.dh.star.Entity.FavoriteGoods;
import com.dh.star.Entity.SelectGoodsResult;
import com.dh.star.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：在 AppContext 的初始化之外，初始化 xUtils 与极光推送；
 * 并在内存中保存旧版商城的共用数据(所有商品、购物车商品数、心愿单、购物车勾选状态)
 */
public class application extends AppContext {

    /** 所有商品(getallproducts.php) */
    private List<SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity> allProducts = new ArrayList<SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity>();
    /** 购物车商品数 */
    private int goodsNum;
    /** 业务员心愿单中的商品 */
    private final List<FavoriteGoods> favoriteGoodsList = new ArrayList<FavoriteGoods>();
    private boolean b;
    /** 购物车每行是否勾选 */
    private List<Boolean> booleen;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any x.http() call, such as the list loads of the province and city
        // picker.
        x.Ext.init(this);
        JPushInterface.init(this);
    }

    public List<SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity> getAllProducts() {
        return allProducts;
    }

    public void setAllProducts(List<SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity> allProducts) {
        this.allProducts = allProducts;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    /**
     * The list itself is returned and there is no setter, so callers add and remove entries in
     * place and every screen sees the same list.
     */
    public List<FavoriteGoods> getFavoriteGoodsList() {
        return favoriteGoodsList;
    }

    public void setB(boolean b) {
        this.b = b;
    }

    /**
     * Returns null until setBooleen is first called.
     */
    public List<Boolean> getBooleen() {
        return booleen;
    }

    public void setBooleen(List<Boolean> booleen) {
        this.booleen = booleen;
    }
}
