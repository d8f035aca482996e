/*
 * Interface with a no-argument method a and an overload of a that takes a listener.
 */
package com.amap.api.services.a;

public abstract interface a_2
{
  public abstract void a();
  
  public abstract void a(com.amap.api.services.help.a_2.a_3 listener);
}
