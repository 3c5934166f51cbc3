package app.core;

/**
 * AbstractBase 抽象基类
 */
public abstract class AbstractBase {
    
    
}
