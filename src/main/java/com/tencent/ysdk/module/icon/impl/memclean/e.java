package com.tencent.ysdk.module.icon.impl.memclean;

import android.util.Log;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class e
  implements Runnable
{
  final d b;
  final b a;
  
  e(d accelerator, b callback)
  {
    b = accelerator;
    a = callback;
    Class<Fix> fixClass = Fix.class;
  }
  
  @Override
  public void run()
  {
    // appList goes to a.a before the null check, so that call can receive null.
    ArrayList appList = d.access$2500(b, false);
    a.a(appList);
    Log.d("YSDK MemoryAccelerate", "appList: " + appList);
    
    // A null or empty list reports 0 and returns without calling b.a.
    if ((appList == null) || (appList.isEmpty()))
    {
      a.a(0L);
      return;
    }
    
    // drop the packages that must not be killed
    if ((b.h != null) && (!b.h.isEmpty()))
    {
      Iterator appIterator = appList.iterator();
      while (appIterator.hasNext())
      {
        a appInfo = (a)appIterator.next();
        Iterator excludedIterator = ((List)b.h).iterator();
        while (excludedIterator.hasNext())
        {
          String excludedPkg = (String)excludedIterator.next();
          if (excludedPkg.equals(appInfo.a))
          {
            // Removing through the iterator avoids ConcurrentModificationException. The break
            // prevents a second remove() on duplicate names.
            appIterator.remove();
            break;
          }
        }
      }
    }
    
    long memFree = 0L;
    ArrayList pkgToKill = new ArrayList();
    Iterator killIterator = appList.iterator();
    while (killIterator.hasNext())
    {
      a appInfo = (a)killIterator.next();
      String pkgName = appInfo.a;
      pkgToKill.add(pkgName);
      long appMem = appInfo.c;
      // Sums c over the remaining entries, e.g. 100 and 250 give 350.
      memFree += appMem;
    }
    Log.d("YSDK MemoryAccelerate", "pkgToKill----->" + pkgToKill.toString() + "memFree--->" + memFree);
    
    a.a(memFree);
    b.a(pkgToKill, a);
  }
}
