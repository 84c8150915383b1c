package tv.galsania.upload;

public final class R {  
    private R() {  
    }  
}
