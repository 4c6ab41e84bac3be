/*
 * Supplies empty bodies for the callbacks of both implemented interfaces, so a subclass overrides
 * only what it needs; c() and d() are final and stay empty.
 */
package evderix.particlelwpfree;

import com.badlogic.gdx.c_2;
import com.eightbitmage.gdxlw.a;

public abstract class BaseRenderer implements c_2, a {
    public void a() {
        
    } //create
    
    public void b() {
        
    } //render
    
    public final void c() {
    }
    
    public void a(final int width, final int height) {
        
    }; //resize
    
    public void f() {
        
    };    
    
    public final void d() {
    }
}
