/*
 * One startup step that InitChain runs by calling process.
 */
package oblelio.com.mainui.personfragment.welcome;

/**
 * 程序启动时候的拦截器基类
 */

public interface InitInterceptor {
        public void process();
}
