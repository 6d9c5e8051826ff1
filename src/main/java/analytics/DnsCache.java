/*
 * Resolves host names to address strings in the background and keeps the results in a static
 * cache. prefetch skips hosts that are already cached or already being looked up. It marks the
 * host in inFlight, then hands a FutureTask around HostLookupTask to a RunnableJob. resolveHost
 * does the lookup and records timing or errors in stats. Only non-empty addresses go into the
 * cache. The host is always removed from inFlight, so a failed lookup can be tried again. Both
 * maps are guarded by locking on themselves. Where both are taken, the cache lock is always
 * released before inFlight is locked.
 */
package analytics;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

class DnsCache
{
  private static final boolean ENABLED = true;
  static LookupStats stats = new LookupStats();
  private static HashMap<String, String> cache = new HashMap();
  private static HashMap<String, String> inFlight = new HashMap();
  
  public static void prefetchAll(List<String> hosts)
  {
    int j = hosts.size();
    for (int i = 0; i < j; i++)
    {
      prefetch(hosts.get(i));
    }
  }

  public static void prefetch(final String host)
  {
    if ((host == null) || (host.length() <= 0))
      return;
    synchronized(cache)
    {
      if (cache.containsKey(host))
        return;
    }
    synchronized(inFlight)
    {
      if (inFlight.containsKey(host))
        return;
      // The value is unused; the map serves only as a set of hosts with a lookup pending.
      inFlight.put(host, host);
    }

    FutureTask task = new FutureTask(new HostLookupTask(host));
    Thread thread = new Thread(task);

    RunnableJob job = new RunnableJob(thread, 3);

    job.submit();
  }
  
  private static String resolveHost(String host)
  {
    String str = "";
    try
    {
      long start = System.nanoTime();
      InetAddress inetAddr = InetAddress.getByName(host);
      if (inetAddr != null)
      {
        str = inetAddr.getHostAddress();
        synchronized(stats) {
          // Nanoseconds are truncated to whole milliseconds, so a 0.8 ms lookup adds 0 to the
          // total but still adds 1 to lookupCount.
          stats.totalMillis += (System.nanoTime() - start) / 1000000;
          stats.lookupCount += 1;
        }
      }
    }
    catch (UnknownHostException e) {
      synchronized(stats) {
        stats.errorCount += 1;
      }
      e.printStackTrace();
      str = "";
    }
    catch (Exception e) {
      synchronized(stats) {
        stats.errorCount += 1;
      }
      e.printStackTrace();
      str = "";
    }
    finally {
      synchronized(cache)
      {
        if ((str != null) && (str.length() > 0))
        {
          cache.put(host, str);
        }
      }
      synchronized(inFlight) {
        inFlight.remove(host);
      }
    }
    return str;
  }

  /**
   * Returns the host unchanged. The cache is not consulted, and maxAgeMillis has no effect.
   */
  public static String keepHost(String host, long maxAgeMillis)
  {
    return host;
  }

  public static void evict(String host)
  {
    if ((host == null) || (host.length() <= 0))
      return;
    synchronized(cache)
    {
      cache.remove(host);
    }
  }

  public static void clear()
  {
    synchronized(cache)
    {
      cache.clear();
    }
    synchronized(inFlight) {
      inFlight.clear();
    }
  }

  
  static class HostLookupTask implements Callable
  {
    String host;
    
    HostLookupTask(String host)
    {
      this.host = host;
    }
    
    @Override
    public Object call()
    {
      return resolve();
    }
    
    public String resolve()
    {
      String str = DnsCache.resolveHost(host);
      return str;
    }
  }

  static class LookupStats {
    long totalMillis = 0;
    long errorCount = 0;
    long lookupCount = 0;
    
    void reset() {
      totalMillis = 0;
      errorCount = 0;
      lookupCount = 0;
    }

    /**
     * Builds "totalMillis,errorCount,rate", where rate is lookupCount / totalMillis in integer
     * division. For example, 5 lookups over 200 ms give "200,0,0", and 400 lookups over 100 ms
     * give "100,0,4". The counters are then zeroed, so each call reports only what happened since
     * the previous call.
     */
    String describe(){
      String str = totalMillis + "," + errorCount + ",";
      try {
      if(totalMillis > 0) {
        str += (lookupCount / totalMillis);        
      } else
        str += "0";
      } catch (Exception e) {
        
      }
      reset();
      return str;
    }
  }
}
