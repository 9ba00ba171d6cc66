/*
 * Runs startup interceptors one after another in the order they were added; each call is
 * synchronous, so an exception from one stops the rest.
 */
package oblelio.com.mainui.personfragment.welcome;

import java.util.ArrayList;
import java.util.List;

public class InitChain {
    //数据栈
    List<InitInterceptor> initInterceptors = new ArrayList<InitInterceptor>();

    /**
     * 添加一个拦截器
     */
    public  void addIntercepter(InitInterceptor interceptor){
        initInterceptors.add(interceptor);
    }


    /**
     * 开始拦截
     */
    public void process() {
        for (int i = 0; i < initInterceptors.size(); i++) {
            initInterceptors.get(i).process();
        }
    }
}
