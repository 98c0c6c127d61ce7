/*
 * Runs a pass that drives each local "add" transaction through two server steps: addBattleCoins
 * records it on the BR side, then isTransactionSyncedWithCS is polled until the CS side confirms
 * it. Each transaction has at most one pending request per step, tracked in brSyncingCommands and
 * csSyncingCommands. A success sets the matching flag, persists the list through the wallet and
 * reruns UpdateSyncingCommands, which starts the next step, while failures retry the same step
 * with timeout 3000. When both lists are empty the command finishes successfully, which clears the
 * wallet's syncing flag and forces a balance reload.
 */
package com.sysalin.battleroyale.Data.SharedWallet;

import com.sysalin.battleroyale.Data.API.PlayerApi;
import com.sysalin.battleroyale.Data.Model.AddBattleCoinsRequest;
import com.sysalin.battleroyale.Data.Model.BaseResponse;
import com.sysalin.battleroyale.Data.Model.Database.BattleCoinTransaction;
import com.sysalin.battleroyale.Util.Command;
import com.sysalin.battleroyale.Util.CommandForObservableRequest;
import com.google.gson.Gson;

import java.util.ArrayList;

import timber.log.Timber;

public class SyncLocalTransactionsCommand extends Command {
    private final SharedWallet sharedWallet;
    private final PlayerApi playerApi;
    /**
     * Pending addBattleCoins requests, each holding its transaction as parameterObj; a callback
     * removes its own command before it retries or advances.
     */
    private ArrayList<CommandForObservableRequest<BaseResponse,BattleCoinTransaction>> brSyncingCommands = new ArrayList<>();
    private ArrayList<CommandForObservableRequest<BaseResponse,BattleCoinTransaction>> csSyncingCommands = new ArrayList<>();

    public SyncLocalTransactionsCommand(SharedWallet sharedWallet, PlayerApi playerApi) {
        super(0, (command) -> {
            Timber.d("Filter1. SyncLocalTransactionsCommand. Start.");
            SyncLocalTransactionsCommand slt = (SyncLocalTransactionsCommand)command;
            // Start action: marks the wallet as syncing and notifies observers before the first
            // requests go out.
            sharedWallet.isBCBalanceForCurrentUserSyncing = true;
            sharedWallet.onIsBCBalanceForCurrentUserSyncing_ChangedEvent.setChangedAndNotifyObservers();
            slt.UpdateSyncingCommands();
        }, (command, success) -> {
            SyncLocalTransactionsCommand slt = (SyncLocalTransactionsCommand)command;
            // Finish action: clears the syncing flag and cancels anything still pending; only when
            // success is true does it force a fresh balance load so the balance reflects the
            // synced coins.
            sharedWallet.isBCBalanceForCurrentUserSyncing = false;
            sharedWallet.onIsBCBalanceForCurrentUserSyncing_ChangedEvent.setChangedAndNotifyObservers();
            for (CommandForObservableRequest<BaseResponse,BattleCoinTransaction> command1 :
                    slt.brSyncingCommands)
                command1.cancel();
            slt.brSyncingCommands.clear();
            for (CommandForObservableRequest<BaseResponse,BattleCoinTransaction> command1 :
                    slt.csSyncingCommands)
                command1.cancel();
            slt.csSyncingCommands.clear();
            Timber.d("Filter1. SyncLocalTransactionsCommand. Finished. Succes: "+success);
            //reload balance
            if (success)
                sharedWallet.loadBCBalanceForCurrentUser_Forced(0);
        });
        this.sharedWallet = sharedWallet;
        this.playerApi = playerApi;
    }

    public void UpdateSyncingCommands() {
        // Отменяем команды, которые уже не выполняются или чьих локальных транзакций больше нет
        Timber.d("Filter1. SyncLocalTransactionsCommand. Updating syncing commands.");
        // First prunes both lists: a command is dropped if it is no longer running or if its
        // transaction object is no longer in localTransactions.
        ArrayList<CommandForObservableRequest<BaseResponse,BattleCoinTransaction>> commandsToDelete = new ArrayList<>();
        for (CommandForObservableRequest<BaseResponse,BattleCoinTransaction> command : this.brSyncingCommands) {
            if (!command.getIsRunning())
                commandsToDelete.add(command);
            else {
                BattleCoinTransaction currentTransaction = null;
                for (BattleCoinTransaction transaction : this.sharedWallet.localTransactions)
                    if (transaction == command.parameterObj) {
                        currentTransaction = transaction;
                        break;
                    }
                if (currentTransaction==null)
                    commandsToDelete.add(command);
            }
        }
        for (CommandForObservableRequest<BaseResponse,BattleCoinTransaction> command : commandsToDelete) {
            command.cancel();
            this.brSyncingCommands.remove(command);
        }
        commandsToDelete.clear();
        for (CommandForObservableRequest<BaseResponse,BattleCoinTransaction> command : this.csSyncingCommands) {
            if (!command.getIsRunning())
                commandsToDelete.add(command);
            else {
                BattleCoinTransaction currentTransaction = null;
                for (BattleCoinTransaction transaction : this.sharedWallet.localTransactions)
                    if (transaction == command.parameterObj) {
                        currentTransaction = transaction;
                        break;
                    }
                if (currentTransaction==null)
                    commandsToDelete.add(command);
            }
        }
        for (CommandForObservableRequest<BaseResponse,BattleCoinTransaction> command : commandsToDelete) {
            command.cancel();
            this.csSyncingCommands.remove(command);
        }
        //start syncing transactions from first
        for (BattleCoinTransaction transaction : this.sharedWallet.localTransactions) {
            // проверяем, статус транзакции, его надо обработать
            if (!transaction.realmGet$type().equals("add")) {
                Timber.d("Filter1. SyncLocalTransactionsCommand. Not supported transaction syncing with type: "+transaction.realmGet$type());
                continue;
            }
            // The BR step comes first; the CS check for a transaction starts only once its BR flag
            // is true, on a later pass.
            if (!transaction.realmGet$isSyncedWithBRServer()) {
                // Если бэка бабла еще не записал бабло и транзакция еще не синкается
                CommandForObservableRequest<BaseResponse,BattleCoinTransaction> currCommand = null;
                for (CommandForObservableRequest<BaseResponse,BattleCoinTransaction> tempCommand : this.brSyncingCommands)
                    if (tempCommand.parameterObj.realmGet$id().equals(transaction.realmGet$id())) {
                        currCommand = tempCommand;
                        break;
                    }
                // A command already pending for the same id is left running, so repeated passes do
                // not send duplicate requests.
                if (currCommand==null)
                    // начинаем синкать
                    startBRSyncingCommand(0, transaction);
            }
            else if (!transaction.realmGet$isSyncedWithCSServer()) {
                // Если бэка бабла записал бабло, а CS-сервер еще не подтвердил транзакцию
                CommandForObservableRequest<BaseResponse,BattleCoinTransaction> currCommand = null;
                for (CommandForObservableRequest<BaseResponse,BattleCoinTransaction> tempCommand : this.csSyncingCommands)
                    if (tempCommand.parameterObj.realmGet$id().equals(transaction.realmGet$id())) {
                        currCommand = tempCommand;
                        break;
                    }
                if (currCommand==null)
                    // начинаем синкать
                    startCSSyncingCommand(0, transaction);
            }
        }
        // If nothing was started and nothing is pending, the pass ends here; with no unsynced
        // "add" transactions, for example, finish(true) runs at once.
        tryToFinish();
    }
    private void startBRSyncingCommand(int timeout, final BattleCoinTransaction transaction) {
        SyncLocalTransactionsCommand com = this;
        CommandForObservableRequest<BaseResponse,BattleCoinTransaction> command = new CommandForObservableRequest<BaseResponse, BattleCoinTransaction>(timeout, transaction,
                (arg) -> this.playerApi.addBattleCoins(new AddBattleCoinsRequest(transaction.realmGet$ownerBRUserId(), transaction.realmGet$id(), transaction.realmGet$amount()))
                , (arg, baseResponse) -> {
            Timber.d("Filter1. SyncLocalTransactionsCommand. PlayerApi addBattleCoins command. Response: "+new Gson().toJson(baseResponse));
            this.brSyncingCommands.remove(arg);
            // Status 200 or 409 both count as recorded on the BR side; a null response or any
            // other status retries with timeout 3000.
            if (baseResponse==null || !(baseResponse.statusCode == 200 || baseResponse.statusCode==409)) {
                startBRSyncingCommand(3000, arg.parameterObj);
            }
            else {
                transaction.realmSet$isSyncedWithBRServer(true);
                com.sharedWallet.SaveLocalTransactions();
                // The rerun sees the BR flag set and starts the CS check for this transaction, or
                // finishes the pass if nothing remains.
                com.UpdateSyncingCommands();
            }
        },(arg, e) -> {
            Timber.d("Filter1. PlayerApi addBattleCoins command. Error: "+new Gson().toJson(e));
            this.brSyncingCommands.remove(arg);
            // Errors retry with timeout 3000 and have no attempt limit.
            startBRSyncingCommand(3000, arg.parameterObj);
        });
        // Added before start so the command is already tracked if its callback runs straight away.
        this.brSyncingCommands.add(command);
        Timber.d("Filter1. SyncLocalTransactionsCommand. PlayerApi addBattleCoins command. Start for transactionId: "+transaction.realmGet$id());
        command.start();
    }
    private void startCSSyncingCommand(int timeout, final BattleCoinTransaction transaction) {
        SyncLocalTransactionsCommand com = this;
        CommandForObservableRequest<BaseResponse,BattleCoinTransaction> command = new CommandForObservableRequest<BaseResponse, BattleCoinTransaction>(timeout, transaction,
                (arg) -> this.playerApi.isTransactionSyncedWithCS(transaction.realmGet$id())
                , (arg, baseResponse) -> {
            Timber.d("Filter1. SyncLocalTransactionsCommand. PlayerApi isTransactionSyncedWithCS command. Response: "+new Gson().toJson(baseResponse));
            this.csSyncingCommands.remove(arg);
            // Only status 200 confirms the CS side; unlike the BR step, a 409 here is retried.
            if (baseResponse==null || !(baseResponse.statusCode==200)) {
                startCSSyncingCommand(3000, arg.parameterObj);
            }
            else {
                // Setting the flag on the shared transaction object updates the wallet's list in
                // place before it is saved.
                transaction.realmSet$isSyncedWithCSServer(true);
                com.sharedWallet.SaveLocalTransactions();
                com.UpdateSyncingCommands();
            }
        },(arg, e) -> {
            Timber.d("Filter1. PlayerApi isTransactionSyncedWithCS command. Error: "+new Gson().toJson(e));
            this.csSyncingCommands.remove(arg);
            startCSSyncingCommand(3000, arg.parameterObj);
        });
        this.csSyncingCommands.add(command);
        Timber.d("Filter1. SyncLocalTransactionsCommand. PlayerApi isTransactionSyncedWithCS command. Start for transactionId: "+transaction.realmGet$id());
        command.start();
    }
    private void tryToFinish() {
        // In this class finish is called only here, so a pass ends successfully only when no
        // request of either kind is pending.
        if (this.brSyncingCommands.size()==0 && this.csSyncingCommands.size()==0)
            finish(true);
    }
}
