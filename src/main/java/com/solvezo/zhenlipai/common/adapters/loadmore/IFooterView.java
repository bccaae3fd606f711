package com.solvezo.zhenlipai.common.adapters.loadmore;

/**
 * 尾部视图
 * 可以根据自己项目需求，自己写footerView来展示加载状态
 * 需实现该接口
 */
public interface IFooterView {
    /**
     * 通过状态设置UI变化
     *
     * @param loadingState 加载状态
     */
    void changeLoadingState(LoadingState loadingState);
}
