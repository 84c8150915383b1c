package tv.galsania.edu.art.analytics;

public enum BuyFrom {
    FromDetail, // 从课程详细页面
    FromOrder, // 从订单页面
    FromPlayer; // 从播放页
}
