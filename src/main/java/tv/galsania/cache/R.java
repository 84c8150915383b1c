package tv.galsania.cache;

public final class R {  
    private R() {  
    }  
}
