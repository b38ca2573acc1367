/*
 * Declares twelve static extension descriptors and registers every one of them, in declaration
 * order, into a registry the caller provides. Calling registerAllExtensions first triggers class
 * initialization, so all descriptors already exist when the first registration runs. Each
 * descriptor is built once and shared by later calls.
 */
package app.proto;

import A9.d_2;
import A9.g;
import A9.l;
import A9.n_2;
import A9.q_2;
import A9.s_2;
import A9.u_2;

import H9.i;
import H9.y_2;

/**
 * 协议扩展定义
 */
public abstract class ProtoExtensions {
    
    /**
     * 将所有扩展注册到指定的扩展注册中心
     * @param registry 扩展注册中心
     */
    public static void registerAllExtensions(H9.g registry) {
        // Nothing enumerates the fields automatically, so a new descriptor needs both a field and
        // a matching call here.
        registry.a(intDefaultExtension);
        registry.a(wrapperExtension);
        registry.a(dataExtension);
        registry.a(settingsExtension);
        registry.a(profileExtension);
        registry.a(sessionExtension);
        registry.a(eventExtension);
        registry.a(mapExtension);
        registry.a(channelExtension);
        registry.a(configExtension);
        registry.a(tokenExtension);
        registry.a(statsExtension);
    }

    public static final i.f intDefaultExtension =
            i.j(l.F(), 0, null, null, 151, y_2.b_2.INT32, Integer.class);
          
        
    public static final i.f wrapperExtension =
            i.i(A9.c.t0(), A9.b_2.u(), null, 150, y_2.b_2.MESSAGE, false, A9.b_2.class);
          
        
    public static final i.f dataExtension =
            i.i(d_2.C(), A9.b_2.u(), null, 150, y_2.b_2.MESSAGE, false, A9.b_2.class);
          
        
    public static final i.f settingsExtension =
            i.i(A9.i.V(), A9.b_2.u(), null, 150, y_2.b_2.MESSAGE, false, A9.b_2.class);
          
        
    public static final i.f profileExtension =
            i.i(n_2.T(), A9.b_2.u(), null, 150, y_2.b_2.MESSAGE, false, A9.b_2.class);
          

    /**
     * Shares its first argument with profileExtension and eventExtension; the three differ only in
     * the number passed: 150, 152 and 153.
     */
    public static final i.f sessionExtension =
            i.i(n_2.T(), A9.b_2.u(), null, 152, y_2.b_2.MESSAGE, false, A9.b_2.class);
          
        
    public static final i.f eventExtension =
            i.i(n_2.T(), A9.b_2.u(), null, 153, y_2.b_2.MESSAGE, false, A9.b_2.class);
          
        
    /**
     * One of two descriptors built through i.j rather than i.i. Like intDefaultExtension it passes
     * 151, and its type argument is the nested class rather than A9.b_2.
     */
    public static final i.f mapExtension =
            i.j(n_2.T(), A9.b_2.b_3.c.G(), A9.b_2.b_3.c.G(), null, 151, y_2.b_2.MESSAGE, A9.b_2.b_3.c.class);
          
        
    public static final i.f channelExtension =
            i.i(g.y(), A9.b_2.u(), null, 150, y_2.b_2.MESSAGE, false, A9.b_2.class);
          
        
    public static final i.f configExtension =
            i.i(u_2.D(), A9.b_2.u(), null, 150, y_2.b_2.MESSAGE, false, A9.b_2.class);
          
        
    public static final i.f tokenExtension =
            i.i(q_2.S(), A9.b_2.u(), null, 150, y_2.b_2.MESSAGE, false, A9.b_2.class);
          
        
    public static final i.f statsExtension =
            i.i(s_2.F(), A9.b_2.u(), null, 150, y_2.b_2.MESSAGE, false, A9.b_2.class);
          
        

}
