package app.annotation;

import y1.K_2;

/**
 * 标记接口。
 */
@K_2
public interface ContractMarker {
}
