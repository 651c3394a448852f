/*
 * Runnable that fetches a list from d.access$2500 with false, passes it to callback.a, removes
 * entries whose a field equals any string in accelerator.h, and sums the c fields of the rest. The
 * callback gets the list first, then either 0 or that sum; only a non-null, non-empty list reaches
 * the final accelerator.a call with the remaining a values.
 */
package com.tencent.ysdk.module.icon.impl.memclean;

import android.util.Log;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import java.util.ArrayList;
import java.util.Iterator;

class e
  implements Runnable
{
  final d accelerator;
  final b callback;
  
  e(d accelerator, b callback)
  {
    this.accelerator = accelerator;
    this.callback = callback;
    Class<Fix> fixClass = Fix.class;
  }
  
  @Override
  public void run()
  {
    // appList goes to callback.a before the null check, so that call can receive null.
    ArrayList<a> appList = d.access$2500(accelerator, false);
    callback.a(appList);
    Log.d("YSDK MemoryAccelerate", "appList: " + appList);
    
    // A null or empty list reports 0 and returns without calling accelerator.a.
    if ((appList == null) || (appList.isEmpty()))
    {
      callback.a(0L);
      return;
    }
    
    // drop the packages that must not be killed
    if ((accelerator.h != null) && (!accelerator.h.isEmpty()))
    {
      // Removal goes through the iterator, so the list can shrink inside the loop without a
      // ConcurrentModificationException; break stops checking once one exclusion matches.
      Iterator<a> appIterator = appList.iterator();
      while (appIterator.hasNext())
      {
        a appInfo = appIterator.next();
        Iterator<String> excludedIterator = accelerator.h.iterator();
        while (excludedIterator.hasNext())
        {
          String excludedPkg = excludedIterator.next();
          if (excludedPkg.equals(appInfo.a))
          {
            appIterator.remove();
            break;
          }
        }
      }
    }
    
    // Two remaining entries with c of 100 and 50 give memFree 150 and pkgToKill holding both a
    // values in list order.
    long memFree = 0L;
    ArrayList<String> pkgToKill = new ArrayList<String>();
    Iterator<a> killIterator = appList.iterator();
    while (killIterator.hasNext())
    {
      a appInfo = killIterator.next();
      String pkgName = appInfo.a;
      pkgToKill.add(pkgName);
      long appMem = appInfo.c;
      memFree += appMem;
    }
    Log.d("YSDK MemoryAccelerate", "pkgToKill----->" + pkgToKill.toString() + "memFree--->" + memFree);
    
    // If the exclusions removed every entry, this still runs with 0 and an empty pkgToKill.
    callback.a(memFree);
    accelerator.a(pkgToKill, callback);
  }
}
