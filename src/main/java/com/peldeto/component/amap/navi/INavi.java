package com.peldeto.component.amap.navi;

// 画道路的导航路线接口
public interface INavi {
}
